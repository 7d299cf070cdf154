#!/usr/bin/env python3
"""Stand-in for the app's avatar server: `upload_server.py PORT FOLDER` saves each uploaded file
under FOLDER and answers JSON with the saved paths and the form fields."""
import json, os, re, sys
from http.server import BaseHTTPRequestHandler, HTTPServer


class Upload(BaseHTTPRequestHandler):
    def do_POST(self):
        boundary = re.search('boundary="?([^";]+)', self.headers['Content-Type']).group(1).encode()
        saved, fields = [], {}
        for part in self.rfile.read(int(self.headers['Content-Length'])).split(b'--' + boundary)[1:-1]:
            head, data = part[2:-2].split(b'\r\n\r\n', 1)
            name, filename = re.search('name="([^"]*)"(; filename="([^"]*)")?', head.decode()).group(1, 3)
            if filename:
                saved.append(os.path.join(sys.argv[2], filename))
                open(saved[-1], 'wb').write(data)
            else:
                fields[name] = data.decode()
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({'saved': saved, 'fields': fields}).encode())


os.makedirs(sys.argv[2], exist_ok=True)
HTTPServer(('127.0.0.1', int(sys.argv[1])), Upload).serve_forever()
